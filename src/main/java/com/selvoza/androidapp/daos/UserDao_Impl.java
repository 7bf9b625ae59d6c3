package com.selvoza.androidapp.daos;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of UserDao, which has no members. Produced once by room-compiler 2.6.1
 * and checked in, like the other _Impl files: the Java DAOs and shared/Database carry no Room
 * annotations, so the build does not generate it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  public UserDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
