// Stand-in for com.anarchy.classify (not served): callback run after a drag on the shelf has ended.
package com.anarchy.classify.a;

public interface c_2 {
    void a();
}
