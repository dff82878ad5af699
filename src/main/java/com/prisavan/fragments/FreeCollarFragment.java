/*
 * A tab page with PageFragment's empty view and nothing more.
 */
package com.prisavan.fragments;

public class FreeCollarFragment extends PageFragment {
}
