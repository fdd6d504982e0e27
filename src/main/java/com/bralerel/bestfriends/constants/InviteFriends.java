package com.bralerel.bestfriends.constants;

/**
 * Groups the names of the invited_status table and its columns (written out where used).
 */
public interface InviteFriends {
}
