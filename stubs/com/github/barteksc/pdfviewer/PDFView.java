// Stand-in for the PDF viewer library's PDFView (com.github.barteksc.pdfviewer). It renders
// nothing: fromUri/fromFile take the source, and load() reads its bytes (a File directly, a Uri
// through the ContentResolver). getLoadedBytes() tells what the last load read.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PDFView extends View {
    private byte[] loadedBytes;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri, null);
    }

    public Configurator fromFile(File file) {
        return new Configurator(null, file);
    }

    /** The bytes the last load() read, or null when nothing was loaded or the source could not be read. */
    public byte[] getLoadedBytes() {
        return loadedBytes;
    }

    public class Configurator {
        private final Uri uri;
        private final File file;

        private Configurator(Uri uri, File file) {
            this.uri = uri;
            this.file = file;
        }

        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator defaultPage(int page) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator password(String password) {
            return this;
        }

        public Configurator scrollHandle(Object scrollHandle) {
            return this;
        }

        public void load() {
            loadedBytes = null;
            InputStream in = null;
            try {
                in = file != null ? new FileInputStream(file) : getContext().getContentResolver().openInputStream(uri);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                loadedBytes = out.toByteArray();
            } catch (IOException | RuntimeException e) {
                // unreadable source (e.g. an http Uri, which no ContentResolver serves; under
                // Robolectric an unregistered Uri's stream throws on read): nothing loaded
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
            }
            invalidate();
        }
    }
}
