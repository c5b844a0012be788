/*
 * Supplies a local directory tree as a migrate source with no options, search keys or loose
 * objects, and never reports the source as changed. migrateTops wraps the directory named by the
 * URI in one PlainSourceProject, reads it and returns it as the only top object. The project is
 * named by a plain name or by an existing project, depending on the constructor used. applyRules
 * then runs the rules class on each object in turn and reports progress to the listeners.
 */
package com.torlavex.cm.migrate.plugin.plain;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.migrate.MigrateErrorDef;
import com.torlavex.cm.migrate.MigrateException;
import com.torlavex.cm.migrate.MigrateObject;
import com.torlavex.cm.migrate.plugin.MigrateSource;
import com.torlavex.cm.migrate.plugin.SourceKey;
import com.torlavex.cm.migrate.plugin.SourceObject;
import com.torlavex.cm.migrate.plugin.SourceOption;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.event.ProgressEvent;
import com.torlavex.cm.util.event.ProgressListener;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Plain migrate source.
 */
@Version("%full_filespec: PlainMigrateSource.java,22:java:BJ#1 %")
public final class PlainMigrateSource implements MigrateSource {

    /**
     * Root directory of the tree; migrateTops converts it with new File(URI), so it must be a URI
     * that java.io.File accepts.
     */
    private URI source;

    private String projectName;

    private Project project;

    /**
     * Used when the project is known only by name; project stays null, which is what migrateTops
     * checks.
     */
    public PlainMigrateSource(final URI sourceURI, String name) {
        this.source = sourceURI;
        this.projectName = name;
    }

    /**
     * Used when migrating into an existing project; projectName stays null and the project is
     * handed on instead.
     */
    public PlainMigrateSource(final URI sourceURI, Project ccmProject) {
        this.source = sourceURI;
        this.project = ccmProject;
    }

    /**
     * {@inheritDoc}
     * 
     * @see MigrateSource#getOptions()
     */
    @Override
    public List<SourceOption> getOptions() {
        // Nothing to do
        return Collections.emptyList();
    }

    /**
     * {@inheritDoc}
     * 
     * @see MigrateSource#isChanged()
     */
    @Override
    public boolean isChanged() {
        // Never change.
        return false;
    }

    /**
     * {@inheritDoc}
     * 
     * @see MigrateSource#looseObjects(Map)
     */
    @Override
    public Collection<SourceObject> looseObjects(Map<SourceKey, Object> arguments) {
        // Nothing to do
        return Collections.emptyList();
    }

    /**
     * {@inheritDoc}
     * 
     * @see MigrateSource#migrateTops(Map)
     *      Returns a single project with the contents of the source.
     */
    @Override
    public Collection<SourceObject> migrateTops(Map<SourceKey, Object> arguments) throws MigrateException {
        PlainSourceProject plainProject;
        if (this.project == null) {
            plainProject = new PlainSourceProject(new File(source), projectName, 0);
        } else {
            plainProject = new PlainSourceProject(new File(source), project, 0);
        }
        // The whole tree is read here, before the single-element list is returned; 2 is the
        // starting depth handed to the traversal.
        plainProject.traverse(2);
        return Collections.<SourceObject>singletonList(plainProject);
    }

    /**
     * {@inheritDoc}
     * 
     * @see MigrateSource#searchKeys()
     */
    @Override
    public List<SourceKey> searchKeys() {
        // Nothing to do
        return Collections.emptyList();
    }

    /**
     * {@inheritDoc}
     * 
     * @see MigrateSource#setOptions(Map)
     */
    @Override
    public void setOptions(Map<SourceOption, Object> options) {
        // Nothing to do
    }
    
    /**
     * {@inheritDoc}
     * 
     * @see MigrateSource#applyRules(Collection, Class, List)
     */
    @Override
    public void applyRules(Collection<MigrateObject> data, Class<?> rules, List<ProgressListener> listeners) throws MigrateException {
        try {
            // The rules class must have a public applyRules method taking exactly one
            // MigrateObject.
            Class<?>[] parameterTypes = GenericsUtils.uncheckedCast(new Class[1]);
            parameterTypes[0] = MigrateObject.class;
            
            // One twentieth of the object count, so each twentieth finished adds one point: with
            // 200 objects this is 10, after 50 objects 40 + 50/10 = 45 is reported, and after all
            // 200 it is 60.
            int tenthTotal = data.size() / 20;
            int numEvaluated = 0;
            int percentComplete = 40;
            
            for (MigrateObject object : data) {
                // A new instance of the rules class is created for every object, so rules cannot
                // carry state between objects in instance fields.
                rules.getMethod("applyRules", parameterTypes).invoke(rules.newInstance(), object);
                
                //  send progress event
                numEvaluated++;
                if (tenthTotal > 0) {
                    percentComplete = numEvaluated / tenthTotal;
                    sendProgress(40 + percentComplete, 
                        "Applying migrate rules on " + object.getName(),
                        listeners);
                } else {
                    // With fewer than 20 objects tenthTotal is 0, so this adds nothing and every
                    // event reports 40.
                    percentComplete += tenthTotal;
                    sendProgress(percentComplete, 
                            "Applying migrate rules on " + object.getName(),
                            listeners);
                }
            }
        } catch (NoSuchMethodException e) {
            // Each reflective failure is logged at INFO with the rules evaluation synopsis and
            // rethrown as a MigrateException carrying the cause's message.
            Logger.getLogger(PlainMigrateSource.class.getName()).log(Level.INFO, MessageFormat.format(MigrateErrorDef.MIGRATE_RULES_EVALUATION_ERROR.getSynopsis(), e.getMessage()), e);
            throw new MigrateException(new CcmError(MigrateErrorDef.MIGRATE_RULES_EVALUATION_ERROR, null, e.getMessage(), null));
        } catch (InvocationTargetException e) {
            Logger.getLogger(PlainMigrateSource.class.getName()).log(Level.INFO, MessageFormat.format(MigrateErrorDef.MIGRATE_RULES_EVALUATION_ERROR.getSynopsis(), e.getMessage()), e);
            // A MigrateException raised by the rules themselves is passed through unchanged; any
            // other failure is wrapped as a rules evaluation error.
            if (e.getTargetException() instanceof MigrateException) {
                throw (MigrateException) e.getTargetException();
            } else {
                throw new MigrateException(new CcmError(MigrateErrorDef.MIGRATE_RULES_EVALUATION_ERROR, null, e.getMessage(), null));
            }
        } catch (IllegalAccessException e) {
            Logger.getLogger(PlainMigrateSource.class.getName()).log(Level.INFO, MessageFormat.format(MigrateErrorDef.MIGRATE_RULES_EVALUATION_ERROR.getSynopsis(), e.getMessage()), e);
            throw new MigrateException(new CcmError(MigrateErrorDef.MIGRATE_RULES_EVALUATION_ERROR, null, e.getMessage(), null));
        } catch (InstantiationException e) {
            Logger.getLogger(PlainMigrateSource.class.getName()).log(Level.INFO, MessageFormat.format(MigrateErrorDef.MIGRATE_RULES_EVALUATION_ERROR.getSynopsis(), e.getMessage()), e);
            throw new MigrateException(new CcmError(MigrateErrorDef.MIGRATE_RULES_EVALUATION_ERROR, null, e.getMessage(), null));
        }
    }
    
    /**
     *  helper method to send ProgressEvents to Listeners
     */
    private void sendProgress(int progress, String message, List<ProgressListener> listeners) {
        // One event object is shared by all listeners, which are notified in list order on the
        // calling thread.
        ProgressEvent event = new ProgressEvent(this, progress, message);
        for (ProgressListener listener : listeners) {
            listener.progressUpdate(event);
        }
    }

}
