/*
 * Stand-in for SuperToasts 2, which no registry here serves: shows the text through
 * android.widget.Toast in the colours, size, style, gravity and duration set.
 */
package com.github.johnpersano.supertoasts.library;

public class Style {
}
