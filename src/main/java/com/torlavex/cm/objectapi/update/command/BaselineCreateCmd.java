package com.torlavex.cm.objectapi.update.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.helper.VersionPreview;
import com.torlavex.cm.objectapi.update.Baseline;

import java.util.Collection;
import java.util.List;

/**
 * The setters inherited from BaselineCmd, such as setName, return BaselineCmd. Chain the
 * create-specific calls first, or cast back, before calling addProjects, setDescription and the
 * like. Projects can come directly, through external baselines, or through project groupings. The
 * two preview methods can throw server errors but leave the baseline unmodified.
 */
@Version("%full_filespec: BaselineCreateCmd.java,14:java:J#1 %")
public interface BaselineCreateCmd extends BaselineCmd
{
	/**
	 * Adds projects to this BaselineCreateCmd
	 * @param projects
	 * @return the command, for fluency
	 */
	
	public BaselineCreateCmd addProjects(Collection<? extends Project> projects);
	
	/**
	 * Removes projects from this BaselineCreateCmd
	 * @param projects
	 * @return the command, for fluency
	 */
	
	public BaselineCreateCmd removeProjects(Collection<? extends Project> projects);
	
	/**
	 * Gets the list of projects in this BaselineCreateCmd
	 */
	
	public List<Project> getProjects();
	
	  /**
     * Sets the description of this Baseline.
     * @param description
     * @return the command, for fluency
     */
	
	public BaselineCreateCmd setDescription(String description);
	
	
	 /**
     * Sets the working state of this Baseline.
     * @param state
     * @return the command, for fluency
     */
	
	public BaselineCreateCmd setInitialState(String state);
	
	/**
     * Sets projects scope of this Baseline (for scripting/API use only).
     * @param scope
     * @return the command, for fluency
     */
	public BaselineCreateCmd setProjectScope(Baseline.ProjectScope scope);
	
	
	/**
     * Returns the name that will be applied to the baseline
     * when EXECUTE is invoked.
     * @return The name derived for the Baseline
     */
	public String previewBaselineName () throws BusinessLogicException, ServerCommunicationException;
	
    /**
     * Gets a list of the current members of this baseline
     * along with derived versions, without modification.
     * @param returnAttributes	The return attributes
     */
    public List<VersionPreview> previewVersions(Collection<String> returnAttributes, boolean skipNonVisibleProjects ) throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * adds external baselines to this baseline creation command
     * @param baselines
     * @return the command, for fluency
     */       
    public BaselineCreateCmd addBaselines(Collection<Baseline> baselines);
    
    
    /**
     * adds project groupings to this baseline creation command
     * @param projectGroupings
     * @return the command, for fluency
     */   
    public BaselineCreateCmd addProjectGroupings(Collection<ProjectGrouping> projectGroupings);
    
    /**
     * Performs operation represented by this command. Note that any updates 
     * commands contained by this one will be executed too.
     * @return newly created or modified baseline
     * @throws BusinessLogicException if the contents of this command would result in an illegal change to the server object model 
     * @throws ServerCommunicationException if the command processing could not be performed for reasons outside of its content
     */
    @Override
    public Baseline execute () throws BusinessLogicException, ServerCommunicationException;
    

}
