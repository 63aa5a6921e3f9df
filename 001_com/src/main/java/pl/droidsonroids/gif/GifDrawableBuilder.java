package pl.droidsonroids.gif;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Builder for {@link GifDrawable}.
 */
public class GifDrawableBuilder {
    private InputSource lOe;
    private GifDrawable lOf;
    private ScheduledThreadPoolExecutor lNT;
    private boolean lNY = true;

    /**
     * Creates a new {@link ScheduledThreadPoolExecutor} with the given core pool size.
     *
     * @param threadPoolSize core pool size of the executor
     * @return this builder for chaining
     */
    private GifDrawableBuilder CO(int threadPoolSize) {
        this.lNT = new ScheduledThreadPoolExecutor(threadPoolSize);
        return this;
    }

    /**
     * Sets {@link File} as GIF source.
     *
     * @param f GIF source
     * @return this builder for chaining
     */
    private GifDrawableBuilder I(File f) {
        lOe = new InputSource.FileSource(f);
        return this;
    }

    /**
     * Sets {@link Uri} as GIF source.
     *
     * @param contentResolver {@link android.content.ContentResolver} to resolve {@code uri} passed as second argument
     * @param uri             GIF source
     * @return this builder for chaining
     */
    private GifDrawableBuilder a(ContentResolver contentResolver, Uri uri) {
        lOe = new InputSource.UriSource(contentResolver, uri);
        return this;
    }

    /**
     * Sets {@link AssetFileDescriptor} as GIF source.
     *
     * @param afd GIF source
     * @return this builder for chaining
     */
    private GifDrawableBuilder a(AssetFileDescriptor afd) {
        lOe = new InputSource.AssetFileDescriptorSource(afd);
        return this;
    }

    /**
     * Sets {@link AssetManager} and asset name as GIF source.
     *
     * @param assets from where can be GIF data obtained
     * @param name   of asset (GIF file) to use as source
     * @return this builder for chaining
     */
    private GifDrawableBuilder a(AssetManager assets, String name) {
        lOe = new InputSource.AssetSource(assets, name);
        return this;
    }

    /**
     * Uses given {@link ScheduledThreadPoolExecutor} for the drawable.
     *
     * @param executor {@link ScheduledThreadPoolExecutor} for animation
     * @return this builder for chaining
     */
    private GifDrawableBuilder a(ScheduledThreadPoolExecutor executor) {
        this.lNT = executor;
        return this;
    }

    /**
     * Sets the {@link GifDrawable} passed on to the new drawable.
     *
     * @param previousDrawable {@link GifDrawable} to pass on
     * @return this builder for chaining
     */
    private GifDrawableBuilder a(GifDrawable previousDrawable) {
        this.lOf = previousDrawable;
        return this;
    }

    /**
     * Sets {@code byte[]} as GIF source.
     *
     * @param bytes GIF source
     * @return this builder for chaining
     */
    private GifDrawableBuilder as(byte[] bytes) {
        lOe = new InputSource.ByteArraySource(bytes);
        return this;
    }

    /**
     * Sets {@link FileDescriptor} as GIF source.
     *
     * @param fd GIF source
     * @return this builder for chaining
     */
    private GifDrawableBuilder b(FileDescriptor fd) {
        lOe = new InputSource.FileDescriptorSource(fd);
        return this;
    }

    /**
     * Sets resource as GIF source.
     *
     * @param resources from which GIF data is obtained
     * @param id        of source resource
     * @return this builder for chaining
     */
    private GifDrawableBuilder c(Resources resources, int id) {
        lOe = new InputSource.ResourcesSource(resources, id);
        return this;
    }

    /**
     * Creates a {@link GifDrawable} instance based on values passed to setters.
     *
     * @return new instance of {@link GifDrawable}
     * @throws NullPointerException when source is not set
     * @throws IOException          when errors occur during reading
     */
    private GifDrawable chf() throws IOException {
        if (lOe == null) {
            throw new NullPointerException("Source is not set");
        }
        return new GifDrawable(lOe.open(), lOf, lNT, lNY);
    }

    /**
     * Sets {@link ByteBuffer} as GIF source.
     *
     * @param byteBuffer GIF source
     * @return this builder for chaining
     */
    private GifDrawableBuilder g(ByteBuffer byteBuffer) {
        lOe = new InputSource.DirectByteBufferSource(byteBuffer);
        return this;
    }

    /**
     * Sets the flag passed on to the new drawable.
     *
     * @param flag value to pass on
     * @return this builder for chaining
     */
    private GifDrawableBuilder nR(boolean flag) {
        this.lNY = flag;
        return this;
    }

    /**
     * Sets {@link InputStream} as GIF source.
     *
     * @param stream GIF source
     * @return this builder for chaining
     */
    private GifDrawableBuilder u(InputStream stream) {
        lOe = new InputSource.InputStreamSource(stream);
        return this;
    }

    /**
     * Sets path as GIF source.
     *
     * @param path file path
     * @return this builder for chaining
     */
    private GifDrawableBuilder vi(String path) {
        lOe = new InputSource.FileSource(path);
        return this;
    }
}
