/*
 * Empty marker interface with no members, implemented by BloodGroupDao.
 */
package app.database.dao;

public interface DaoMarker {
}
