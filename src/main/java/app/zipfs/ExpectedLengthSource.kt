package app.zipfs

import okio.Buffer
import okio.ForwardingSource
import okio.Source
import java.io.IOException
import kotlin.math.min

/**
 * A [ForwardingSource] that checks the number of bytes read from the delegate against `expectedBytes`.
 *
 * [read] throws an [IOException] if the delegate yields more bytes than `expectedBytes`, or if the
 * delegate is exhausted before `expectedBytes` were read.
 *
 * If `strictLength` is true, reads are capped to the remaining expected bytes and [read] reports
 * exhaustion once `expectedBytes` have been read.
 */
class ExpectedLengthSource(
    source: Source,
    val expectedBytes: Long,
    val strictLength: Boolean,
) : ForwardingSource(source) {
    /**
     * Counts the bytes passed to the sink. It can exceed expectedBytes only when strictLength is
     * false, because strict reads are capped.
     */
    var bytesRead: Long = 0L

    override fun read(sink: Buffer, byteCount: Long): Long {
        var cap = byteCount

        // Once past the limit, this read asks for nothing more, so the check below throws again.
        if (bytesRead > expectedBytes) {
            // A previous read has already read past the expected entry length.
            cap = 0
        } else if (strictLength) {
            // Cap the read to the remaining length of the entry.
            val max = expectedBytes - bytesRead
            if (max == 0L) {
                // No more bytes expected for this entry.
                return -1L
            }
            cap = min(cap, max)
        }

        val readResult = super.read(sink, cap)
        if (readResult != -1L) {
            bytesRead += readResult
        }

        if ((bytesRead < expectedBytes && readResult == -1L) || (bytesRead > expectedBytes)) {
            // The read has yielded more data than expected, or less and is exhausted.
            if (readResult > 0 && bytesRead > expectedBytes) {
                // The prior buffer read yielded data beyond the entry's actual length. Drop that
                // data from the buffer before throwing the exception.
                val offset = sink.size - (bytesRead - expectedBytes)
                // For example, with expectedBytes 100, bytesRead 105 and sink.size 30, offset is
                // 25. The first 25 bytes are moved back into sink and the 5 excess bytes are
                // dropped.
                val later = Buffer()
                later.writeAll(sink)
                sink.write(later, offset)
                later.clear()
            }
            throw IOException("expected $expectedBytes bytes but got $bytesRead")
        }

        return readResult
    }
}
