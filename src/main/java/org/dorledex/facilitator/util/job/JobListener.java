/*
 * Receives JobEvents telling that a job started, changed state or completed.
 */
package org.dorledex.facilitator.util.job;

import java.util.EventListener;

public interface JobListener extends EventListener {

    void jobChanged(JobEvent ev);
}
