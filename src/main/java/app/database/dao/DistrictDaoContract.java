/*
 * Empty interface with no members, implemented by DistrictDao.
 */
package app.database.dao;

public interface DistrictDaoContract {
}
