// Stand-in for the OpenIM SDK (com.alibaba.mobileim, not served by any registry): the kit's contacts.
package com.alibaba.mobileim.contact;

public interface IYWContactService {

    void setCrossContactProfileCallback(IYWCrossContactProfileCallback callback);
}
