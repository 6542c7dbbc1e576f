// Stands in for Play In-App Review's ReviewInfo (renamed review.ReviewInfo): the token of a review flow.
package review;

/**
 * Empty here, while Play's ReviewInfo carries the review flow's pending intent.
 */
public class ReviewInfo {
}
