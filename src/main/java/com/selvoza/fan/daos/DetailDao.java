package com.selvoza.fan.daos;

import com.selvoza.fan.models.Detail;

import java.util.List;

/**
 * Cached ticket details, one row per Detail with its event flattened into event_ columns.
 * insert skips a detail whose id is already stored and reports -1 for it, so callers
 * (DetailProvider.updateDetailsCache) update those and then drop the rows missing from the list.
 */
@SuppressWarnings("UnusedReturnValue")
public interface DetailDao {

    long[] insert(List<Detail> details);

    void update(List<Detail> details);

    void delete(Detail detail);

    /**
     * Removes every detail.
     */
    void delete();

    /**
     * Keeps only the details whose id is in ids.
     */
    void deleteMissing(List<Integer> ids);

    List<Detail> getAll();

    Detail getById(int id);

    Detail getByEventId(String eventId);
}
