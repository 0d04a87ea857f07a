// Stand-in for the NewPipe stream extractor, which reads YouTube and can not reach it here (see README).
package org.schabi.newpipe.extractor.exceptions;

/**
 * Stand-in for the NewPipe stream extractor (it reads YouTube, which can not be reached here): a URL that names no video.
 */
public class ExtractionException extends Exception {
    public ExtractionException(String message) {
        super(message);
    }
}
