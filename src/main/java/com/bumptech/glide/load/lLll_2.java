package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import bufferutil.ByteBufferUtils;

/**
 * Asks each ImageHeaderParser in turn for an image's type or orientation and
 * returns the first known answer.
 */
public final class lLll_2 {
    /**
     * 5 * 1024 * 1024 = 5242880 bytes, the same read-ahead limit the stream readers pass to
     * mark().
     */
    public static final int lLll = 5242880;

    /**
     * Reads the orientation from one parser; -1 means that parser has no answer.
     */
    public interface LlLL69L9u67e5_2 {
        int lLll(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Reads the type from one parser; UNKNOWN means that parser has no answer.
     */
    public interface llu67e5L_2 {
        ImageHeaderParser.ImageType lLll(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    public static int L9(@NonNull List<ImageHeaderParser> list, @Nullable InputStream inputStream, @NonNull final ArrayPool arrayPool) throws IOException {
        // A null stream gives -1 without asking any parser.
        if (inputStream == null) {
            return -1;
        }
        // Each parser must be able to re-read from the start, so a stream without mark support is
        // wrapped in a buffered one that has it.
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // A parser that reads more than 5 MiB past the mark may leave the mark invalid, and the
        // reset below can then fail.
        inputStream.mark(5242880);
        final InputStream markedStream = inputStream;
        return Ll69查l66(list, new LlLL69L9u67e5_2() {
            @Override
            public int lLll(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getOrientation(markedStream, arrayPool);
                } finally {
                    // Reset in finally so the next parser, and the caller, see the stream at the
                    // mark even when this parser throws.
                    markedStream.reset();
                }
            }
        });
    }

    public static int 查LL(@NonNull List<ImageHeaderParser> list, @Nullable final ByteBuffer byteBuffer, @NonNull final ArrayPool arrayPool) throws IOException {
        if (byteBuffer == null) {
            return -1;
        }
        return Ll69查l66(list, new LlLL69L9u67e5_2() {
            @Override
            public int lLll(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getOrientation(byteBuffer, arrayPool);
                } finally {
                    // Rewinding lets each parser read the buffer from its start, whatever position
                    // the previous one left.
                    ByteBufferUtils.rewind(byteBuffer);
                }
            }
        });
    }

    @RequiresApi(21)
    public static int lLll(@NonNull List<ImageHeaderParser> list, @NonNull final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, @NonNull final ArrayPool arrayPool) throws IOException {
        return Ll69查l66(list, new LlLL69L9u67e5_2() {
            @Override
            public int lLll(ImageHeaderParser imageHeaderParser) throws IOException {
                RecyclableBufferedInputStream recyclableBufferedInputStream = null;
                int orientation;
                try {
                    // rewindAndGet puts the descriptor back at the start before each parser gets
                    // its own buffered stream.
                    recyclableBufferedInputStream = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                    orientation = imageHeaderParser.getOrientation(recyclableBufferedInputStream, arrayPool);
                } catch (Throwable th) {
                    // If opening the stream threw, nothing was built and there is no buffer to
                    // release.
                    if (recyclableBufferedInputStream != null) {
                        recyclableBufferedInputStream.release();
                    }
                    // Rewind the descriptor so the next parser starts at the beginning.
                    parcelFileDescriptorRewinder.rewindAndGet();
                    throw th;
                }
                // On success the buffer goes back to the pool and the descriptor is rewound,
                // matching the failure path.
                recyclableBufferedInputStream.release();
                parcelFileDescriptorRewinder.rewindAndGet();
                return orientation;
            }
        });
    }

    @NonNull
    public static ImageHeaderParser.ImageType l查查9lL6(@NonNull List<ImageHeaderParser> list, @Nullable InputStream inputStream, @NonNull final ArrayPool arrayPool) throws IOException {
        // A null stream gives UNKNOWN without asking any parser.
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        inputStream.mark(5242880);
        final InputStream markedStream = inputStream;
        return ll查L(list, new llu67e5L_2() {
            @Override
            public ImageHeaderParser.ImageType lLll(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getType(markedStream);
                } finally {
                    markedStream.reset();
                }
            }
        });
    }

    @NonNull
    public static ImageHeaderParser.ImageType LlLL69L9查(@NonNull List<ImageHeaderParser> list, @Nullable final ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return ll查L(list, new llu67e5L_2() {
            @Override
            public ImageHeaderParser.ImageType lLll(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getType(byteBuffer);
                } finally {
                    ByteBufferUtils.rewind(byteBuffer);
                }
            }
        });
    }

    @RequiresApi(21)
    @NonNull
    public static ImageHeaderParser.ImageType 查9l99l9(@NonNull List<ImageHeaderParser> list, @NonNull final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, @NonNull final ArrayPool arrayPool) throws IOException {
        return ll查L(list, new llu67e5L_2() {
            @Override
            public ImageHeaderParser.ImageType lLll(ImageHeaderParser imageHeaderParser) throws IOException {
                RecyclableBufferedInputStream recyclableBufferedInputStream = null;
                ImageHeaderParser.ImageType type;
                try {
                    recyclableBufferedInputStream = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                    type = imageHeaderParser.getType(recyclableBufferedInputStream);
                } catch (Throwable th) {
                    if (recyclableBufferedInputStream != null) {
                        recyclableBufferedInputStream.release();
                    }
                    // Rewind the descriptor so the next parser starts at the beginning.
                    parcelFileDescriptorRewinder.rewindAndGet();
                    throw th;
                }
                recyclableBufferedInputStream.release();
                parcelFileDescriptorRewinder.rewindAndGet();
                return type;
            }
        });
    }

    @NonNull
    public static ImageHeaderParser.ImageType ll查L(@NonNull List<ImageHeaderParser> list, llu67e5L_2 typeReader) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType parse = typeReader.lLll(list.get(i));
            if (parse != ImageHeaderParser.ImageType.UNKNOWN) {
                return parse;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Parsers are tried in list order and the first answer other than -1 wins, so list order is
     * priority; an empty list gives -1. An IOException from any parser ends the search and
     * propagates.
     */
    public static int Ll69查l66(@NonNull List<ImageHeaderParser> list, LlLL69L9u67e5_2 orientationReader) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            int parse = orientationReader.lLll(list.get(i));
            if (parse != -1) {
                return parse;
            }
        }
        return -1;
    }
}
