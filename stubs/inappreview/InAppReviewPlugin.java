// Stands in for the in_app_review plugin (renamed inappreview.InAppReviewPlugin): keeps the review info of
// the last successful review-flow request.
package inappreview;

import review.ReviewInfo;

public class InAppReviewPlugin {
    public ReviewInfo reviewInfo;
}
