package com.selmenix.herowang;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;

/**
 * Robolectric's ImageDecoder shadow (legacy graphics) lacks the SDK 34+ nCreate(FileDescriptor, long, boolean,
 * Source), so a file source (ImageDecoder.createSource(File), as MediaStore.Images.Media.insertImage(resolver, path,
 * ...) uses) gives no decoder there; this reads the file through the stream decoder the shadow has. Named in
 * robolectric.properties, so every test runs in the same sandbox.
 */
@Implements(value = ImageDecoder.class, isInAndroidSdk = false, minSdk = 28)
public class ShadowFileImageDecoder extends ShadowImageDecoder {

    @Implementation(minSdk = 34)
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) {
        return nCreate(new FileInputStream(fd), new byte[16 * 1024], preferAnimation, src);
    }
}
