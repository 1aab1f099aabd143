/*
 * Declares an empty class with no fields or methods.
 */
package com.selmenix.herowang.local_map;

public class PermissionJudge {
}
