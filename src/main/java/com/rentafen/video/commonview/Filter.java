/*
 * Empty class with no members; EditorVideoPresenter exposes a public field of this type.
 */
package com.rentafen.video.commonview;

public class Filter {
}
