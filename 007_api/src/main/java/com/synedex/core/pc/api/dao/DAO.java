/*
 * Marker interface with no methods for data-access types.
 */
package com.synedex.core.pc.api.dao;

public interface DAO {

}
