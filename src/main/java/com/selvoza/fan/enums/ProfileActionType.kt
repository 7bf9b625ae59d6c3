/*
 * Names seven profile actions as plain constants with no attached data.
 */
package com.selvoza.fan.enums

enum class ProfileActionType {
  DELETE_CONTACT,
  UPDATE_PRIMARY_CONTACT,
  UPDATE_NAME,
  UPDATE_ZIP,
  ADD_EMAIL,
  ADD_PHONE,
  RE_VERIFY,
}
