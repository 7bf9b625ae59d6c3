/*
 * Wraps a list of favorites that starts as an empty mutable list.
 */
package com.selvoza.fan.models;

import com.selvoza.core.Model;

import java.util.ArrayList;
import java.util.List;

public class Favorites extends Model {
    public List<Favorite> favorites;

    public Favorites(){
        this.favorites = new ArrayList<>();
    }
}
