// Stand-in for the Qupai SDK's Observer (com.duanqu.qupai.utils): is told when an Observable
// changes.
package com.duanqu.qupai.utils;

public interface Observer {

    void update(Observable o, Object data);
}
