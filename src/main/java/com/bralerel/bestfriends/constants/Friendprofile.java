package com.bralerel.bestfriends.constants;

/**
 * Groups the names of the friendprofile table and its columns (written out where used).
 */
public interface Friendprofile {
}
