/*
 * Declares an empty class with no members or state.
 */
package com.selvoza.androidapp.data.cache

class SchoolCache
