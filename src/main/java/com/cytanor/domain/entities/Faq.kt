/*
 * Immutable question-and-answer entry keyed by an integer faqId.
 */
package com.cytanor.domain.entities

data class Faq(
    val faqId: Int,
    val question: String,
    val answer: String
)
