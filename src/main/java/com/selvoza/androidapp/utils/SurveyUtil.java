/*
 * Declares an empty utility class with no fields or methods.
 */
package com.selvoza.androidapp.utils;

public class SurveyUtil {
}
