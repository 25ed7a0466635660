/*
 * A subclass of the support library's FileProvider that adds no behavior of its own.
 */
package com.mivorio.dev337735.app669124;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
