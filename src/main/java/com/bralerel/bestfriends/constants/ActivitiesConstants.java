package com.bralerel.bestfriends.constants;

/**
 * Groups the names of the activities table and its columns (written out where used).
 */
public interface ActivitiesConstants {
}
