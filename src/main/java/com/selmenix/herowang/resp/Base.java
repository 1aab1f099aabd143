/*
 * Empty Serializable base type with no members of its own.
 */
package com.selmenix.herowang.resp;

import java.io.Serializable;

public class Base implements Serializable {
}
