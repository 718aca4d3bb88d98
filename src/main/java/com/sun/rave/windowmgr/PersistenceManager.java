package com.sun.rave.windowmgr;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.openide.windows.TopComponent;
import org.openide.windows.Workspace;

/**
 * Keeps the string ids under which top components are saved in the layout file and found again
 * when it is read.
 */
public class PersistenceManager
{
    private static final PersistenceManager DEFAULT = new PersistenceManager();

    /**
     * Both maps hold every pair, one map for each direction. The loop below keeps ids unique in
     * idTcs.
     */
    private final Map<TopComponent, String> tcIds = new HashMap<>();
    private final Map<String, TopComponent> idTcs = new HashMap<>();

    public static PersistenceManager getDefault()
    {
        return DEFAULT;
    }

    /**
     * A component without an id gets one from its own id, else from its name, with a number
     * added when another component has it already.
     */
    public synchronized String lookupTCStringId(TopComponent tc)
    {
        String id = tcIds.get(tc);
        if (id == null)
        {
            String base = (tc.getId() != null) ? tc.getId() : tc.getName();
            id = base;
            // Suffixes count up from 1 until one is free: a second "Output" gets "Output_1", a
            // third gets "Output_2".
            for (int i = 1; idTcs.containsKey(id); i++)
            {
                id = base + "_" + i; // NOI18N
            }
            tcIds.put(tc, id);
            idTcs.put(id, tc);
        }
        return id;
    }

    /**
     * Returns null for a component that never got an id.
     */
    public synchronized String lookupIdWithoutCreation(TopComponent tc)
    {
        return tcIds.get(tc);
    }

    /**
     * An id that was never handed out throws IOException instead of returning null.
     */
    public synchronized TopComponent lookupTCInstance(String id) throws IOException
    {
        TopComponent tc = idTcs.get(id);
        if (tc == null)
        {
            throw new IOException("No component setting for " + id); // NOI18N
        }
        return tc;
    }

    /**
     * A component whose "PersistenceType" client property is "Never" is not saved.
     */
    public boolean isPersistent(TopComponent tc, String id, Workspace workspace)
    {
        return !"Never".equals(tc.getClientProperty("PersistenceType")); // NOI18N
    }
}
