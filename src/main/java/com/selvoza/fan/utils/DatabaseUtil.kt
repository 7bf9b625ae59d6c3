/*
 * Static facade over Database in which each function forwards to one DAO or database call and
 * returns its result. The properties are getters, not stored values, so every call re-runs
 * Database.get() and the DAO accessor. No reference is cached here, and each call acts on whatever
 * instance Database.get() returns then.
 */
package com.selvoza.fan.utils

import com.selvoza.fan.daos.ContactInfoDao
import com.selvoza.fan.daos.DetailDao
import com.selvoza.fan.daos.EventDao
import com.selvoza.fan.daos.FavoriteDao
import com.selvoza.fan.daos.MessageDao
import com.selvoza.fan.daos.PassesDao
import com.selvoza.fan.daos.TicketDao
import com.selvoza.fan.daos.UserDao
import com.selvoza.fan.models.ContactInfo
import com.selvoza.fan.models.Detail
import com.selvoza.fan.models.Event
import com.selvoza.fan.models.Favorite
import com.selvoza.fan.models.Message
import com.selvoza.fan.models.Passes
import com.selvoza.fan.models.Ticket
import com.selvoza.fan.models.User
import com.selvoza.fan.shared.Database

object DatabaseUtil {
    private val db: Database
        get() = Database.get()

    private val detailsDao: DetailDao
        get() = db.detailDao()

    private val passesDao: PassesDao
        get() = db.passesDao()

    private val ticketDao: TicketDao
        get() = db.ticketDao()

    private val eventDao: EventDao
        get() = db.eventDao()

    private val favoriteDao: FavoriteDao
        get() = db.favoriteDao()

    private val userDao: UserDao
        get() = db.userDao()

    private val contactInfoDao: ContactInfoDao
        get() = db.contactInfoDao()

    private val messageDao: MessageDao
        get() = db.messageDao()

    fun detailsGetAll(): List<Detail> = detailsDao.getAll()

    fun detailsGetById(id: Int): Detail? = detailsDao.getById(id)

    fun detailsGetByEventId(eventId: String): Detail? = detailsDao.getByEventId(eventId)

    /**
     * Returns the LongArray the DAO gives back for the inserted rows.
     */
    fun detailsInsert(details: List<Detail>): LongArray = detailsDao.insert(details)

    fun detailsUpdate(details: List<Detail>) = detailsDao.update(details)

    fun detailsDelete() = detailsDao.delete()

    fun detailsDeleteMissing(ids: List<Int>) = detailsDao.deleteMissing(ids)

    fun passesGetAll(): List<Passes> = passesDao.getAll()

    fun passesGetById(groupId: String): Passes? = passesDao.getById(groupId)

    fun passesInsert(passes: List<Passes>) = passesDao.insert(passes)

    /**
     * The vararg is spread back out with * so the DAO receives the same arguments.
     */
    fun ticketsInsertAll(vararg tickets: Ticket) = ticketDao.insertAll(*tickets)

    /**
     * The list is converted to an array because deleteByIds takes an array.
     */
    fun ticketDeleteByIds(ids: List<String>) = ticketDao.deleteByIds(ids.toTypedArray())

    fun eventInsertAll(vararg events: Event) = eventDao.insertAll(*events)

    fun eventDeleteByEntity(id: String) = eventDao.deleteByEntity(id)

    /**
     * Both arguments go to getCount unchanged; the counting rule lives in the DAO.
     */
    fun eventCountByEntity(id: String, endsAfter: Long): Int =
        eventDao.getCount(id, endsAfter)

    fun favoriteGetAll(): List<Favorite>? = favoriteDao.getAll()

    fun favoriteInsert(favorite: Favorite) = favoriteDao.insert(favorite)

    fun favoriteInsertAll(vararg favorites: Favorite) = favoriteDao.insertAll(*favorites)

    fun favoriteDeleteById(id: String) = favoriteDao.deleteById(id)

    fun favoriteDeleteAll() = favoriteDao.deleteAll()

    /**
     * A null id is passed through as is; the DAO decides what it returns.
     */
    fun userGetById(id: String?): User? = userDao.getById(id)

    fun userInsert(user: User) = userDao.insert(user)

    fun userGetZip(uuid: String): String? = userDao.getZip(uuid)

    /**
     * Like userGetById, a null uuid is forwarded and the result may be null.
     */
    fun contactInfoGetForUser(uuid: String?): List<ContactInfo>? =
        contactInfoDao.getForUser(uuid)

    fun contactInfoInsert(contactInfo: ContactInfo) = contactInfoDao.insert(contactInfo)

    fun contactInfoDeleteAll() = contactInfoDao.deleteAll()

    /**
     * Unlike the other inserts, this result is declared nullable.
     */
    fun messageInsert(message: Message): LongArray? = messageDao.insert(message)

    /**
     * body runs inside the database's own runInTransaction, so its calls to these wrappers share
     * that transaction.
     */
    fun runInTransaction(body: Runnable) = db.runInTransaction(body)

    /**
     * Acts on the whole database rather than on one DAO.
     */
    fun clearAllTables() = db.clearAllTables()

    /**
     * Closes the instance Database.get() returns; later calls fetch it again through the same
     * getter.
     */
    fun close() = db.close()
}
