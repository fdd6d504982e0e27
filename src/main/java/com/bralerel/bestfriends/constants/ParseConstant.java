package com.bralerel.bestfriends.constants;

/**
 * Groups the names of the parse_info table and its columns (written out where used).
 */
public interface ParseConstant {
}
