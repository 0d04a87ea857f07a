// Stand-in for the Meta Audience Network SDK; ad services are not rebuilt here (see README).
package com.facebook.ads;

/**
 * Stand-in for the Meta Audience Network SDK (ad services are not rebuilt here): an ad.
 */
public interface Ad {
}
