package com.bralerel.bestfriends.constants;

/**
 * Groups the names of the configtable table and its columns (written out where used).
 */
public interface ConfigObject {
}
