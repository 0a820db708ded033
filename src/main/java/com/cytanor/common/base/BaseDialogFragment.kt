/*
 * Empty abstract DialogFragment subclass that adds no members or behavior.
 */
package com.cytanor.common.base

import androidx.fragment.app.DialogFragment

abstract class BaseDialogFragment : DialogFragment()
