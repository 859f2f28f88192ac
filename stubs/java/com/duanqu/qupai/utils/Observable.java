// Stand-in for the Qupai SDK's Observable (com.duanqu.qupai.utils): what an Observer watches.
// Nothing in the project registers or notifies an Observer, so it has no members.
package com.duanqu.qupai.utils;

public class Observable {
}
