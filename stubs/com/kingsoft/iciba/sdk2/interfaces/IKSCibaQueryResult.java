// Stand-in for the Kingsoft iciba dictionary SDK (not served): receives a look-up result as JSON text.
package com.kingsoft.iciba.sdk2.interfaces;

public interface IKSCibaQueryResult {
    void searchResult(String result);
}
