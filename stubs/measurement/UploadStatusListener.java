// Stands in for Firebase Analytics' job-service callback (renamed measurement).
package measurement;

import android.app.job.JobParameters;

public interface UploadStatusListener {
    void finishJob(JobParameters parameters);
}
