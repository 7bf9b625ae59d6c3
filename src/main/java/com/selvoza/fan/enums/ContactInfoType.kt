/*
 * Enumerates email, phone and unknown contact info, each with display labels and fixed string
 * keys. The lowercase and capitalized forms derive from the constant's name when it is built,
 * while the others are chosen per constant in lazy when blocks on first access.
 */
package com.selvoza.fan.enums

enum class ContactInfoType {
  EMAIL,
  PHONE,
  UNKNOWN;

  val lowercase: String = name.lowercase()
  /**
   * For EMAIL, lowercasing then uppercasing the first character gives "Email".
   */
  val capitalized: String = name.lowercase().replaceFirstChar { it.uppercase() }

  val formal: String by lazy {
    when (this) {
      EMAIL -> "Email Address"
      PHONE -> "Phone Number"
      UNKNOWN -> "Unknown Contact Info"
    }
  }

  val formalLowercase: String by lazy { formal.lowercase() }

  val contactType: String by lazy {
    when (this) {
      EMAIL -> "email_addresses"
      PHONE -> "phone_numbers"
      UNKNOWN -> "unknown"
    }
  }

  val identifier: String by lazy {
    when (this) {
      EMAIL -> "email_address"
      PHONE -> "phone_number"
      UNKNOWN -> "unknown"
    }
  }

  val strategy: String by lazy {
    when (this) {
      EMAIL -> "email_code"
      PHONE -> "phone_code"
      UNKNOWN -> "unknown"
    }
  }

  val primaryType: String by lazy {
    when (this) {
      EMAIL -> "primary_email_address_id"
      PHONE -> "primary_phone_number_id"
      UNKNOWN -> "unknown"
    }
  }
}
