// A small working replacement for the charting library the app calls (org.a.*), written from its
// callers. The point style of a line series: circles are all the app asks for.
package org.a.a;

public enum i {
    CIRCLE
}
