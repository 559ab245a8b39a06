/*
 * Declares a class with no members or behavior.
 */
package com.belnevo.mc;

 class EmptyHolder {
}
