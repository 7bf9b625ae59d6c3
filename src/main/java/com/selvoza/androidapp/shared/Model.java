/*
 * Base class whose toString renders the object's fields as JSON through Gson.
 */
package com.selvoza.androidapp.shared;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

public class
Model {

  @NonNull
  @Override
  public String
  toString() {
    Gson gson = new Gson();
    return gson.toJson(this).toString();
  }
}
