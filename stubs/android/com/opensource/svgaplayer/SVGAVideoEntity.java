// A stand-in for SVGAPlayer, written for this project: files are fetched but not rendered.
package com.opensource.svgaplayer;

/** A decoded animation; it keeps only the size of the file it came from. */
public class SVGAVideoEntity {
    final int byteCount;

    SVGAVideoEntity(int byteCount) {
        this.byteCount = byteCount;
    }
}
