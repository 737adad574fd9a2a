/*
 * Checks that ImageUtils.getImageUrl joins ApiConn.IMAGE_URL and a relative path with one slash,
 * whether or not the path starts with one, and leaves full URLs unchanged.
 */
package com.lc.swallowvoice.utils;

import static org.junit.Assert.assertEquals;

import com.lc.swallowvoice.api.ApiConn;

import org.junit.Test;

public class ImageUtilsTest {

    @Test
    public void relativePathsGetTheImageHost() {
        assertEquals(ApiConn.IMAGE_URL + "/uploads/a.png", ImageUtils.getImageUrl("uploads/a.png"));
        assertEquals(ApiConn.IMAGE_URL + "/uploads/a.png", ImageUtils.getImageUrl("/uploads/a.png"));
        assertEquals("https://x.example/a.png", ImageUtils.getImageUrl("https://x.example/a.png"));
        assertEquals("", ImageUtils.getImageUrl(null));
    }
}
