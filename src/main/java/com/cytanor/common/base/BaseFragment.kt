/*
 * Empty abstract Fragment subclass adding no members or behavior.
 */
package com.cytanor.common.base

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment()
