package com.bralerel.bestfriends.constants;

/**
 * Groups the configtable keys the screens read, such as the hint prices (written out where used).
 */
public interface ConfigConstants {
}
