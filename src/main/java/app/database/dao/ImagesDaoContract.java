/*
 * Empty interface with no members, implemented by ImagesDao.
 */
package app.database.dao;

public interface ImagesDaoContract{
}
