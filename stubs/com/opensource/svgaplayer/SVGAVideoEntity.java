// Stand-in for SVGAPlayer's SVGAVideoEntity (opaque; this build has no SVGA decoder).
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
