/*
 * Hands Glide's builder a decode-format preference of PREFER_ARGB_8888 so loaded images keep full
 * 32-bit color.
 */
package com.mivorio.dev337735.app669124;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {
    @Override
    public void a(f_2 builder) {
        //decode images with 32 bit color depth
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
