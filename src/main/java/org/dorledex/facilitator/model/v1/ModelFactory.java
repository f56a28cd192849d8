/*
 * Builds the model's default implementations and returns them only through their interfaces: each
 * method creates the object, fills it through its init or setter methods and returns it. Every
 * method is static synchronized, so all of them share the lock on the ModelFactory class and at
 * most one runs at a time. The copy methods reuse the create methods and pass the source object
 * itself as the new object's description. createRun is the only method that also changes an
 * argument, appending the new run to the cycle's runs.
 */
package org.dorledex.facilitator.model.v1;

import java.net.URL;

import org.dorledex.facilitator.model.v1.scoregraph.ScoreGraph;
import org.dorledex.facilitator.util.collection.list.MutableNotificationList;
import org.dorledex.facilitator.util.collection.list.NotificationList;
import org.dorledex.facilitator.util.collection.matrix.FullyMutableMatrix;
import org.dorledex.facilitator.util.collection.matrix.Matrix;
import org.dorledex.facilitator.util.collection.tree.RankingNode;
import org.dorledex.facilitator.util.description.Describable;

/**
 * DecisionModel factory class. Hides the actual class
 * used for the main Model objects from being publically referenced.
 */
public class ModelFactory {

    public static synchronized Analysis createAnalysis(
            Issue issue,
            MutableNotificationList stakeholders,
            MutableNotificationList cycles) {
        DefaultAnalysis analysis = new DefaultAnalysis();
        analysis.init(issue, stakeholders, cycles);
        return analysis;
    }

    public static synchronized Issue createIssue(
            Describable description,
            MutableNotificationList alternatives,
            MutableNotificationList baseCriteria,
            FullyMutableMatrix matrix) {
        DefaultIssue issue = new DefaultIssue();
        // The lists and the matrix are wired by init first, then the description is set.
        issue.init(alternatives, baseCriteria, matrix);
        issue.setDescription(description);
        return issue;
    }

    public static synchronized Cycle createCycle(
            Describable description,
            NotificationList alternatives,
            NotificationList baseCriteria,
            Matrix matrix,
            RankingNode ranking) {
        DefaultCycle cycle = new DefaultCycle();
        // Unlike createIssue, this takes read-only list and matrix types plus a ranking tree, all
        // passed to init before the description is set.
        cycle.init(alternatives, baseCriteria, matrix, ranking);
        cycle.setDescription(description);
        return cycle;
    }

    public static synchronized Run createRun(Describable description, RankingNode resultTree, Cycle cycle) {
        DefaultRun run = new DefaultRun();
        run.setDescription(description);
        run.setResult(resultTree);
        // cycle must not be null; the run is added to its runs before being returned, so every run
        // made here already belongs to a cycle.
        cycle.getRuns().addElement(run);
        return run;
    }

    public static synchronized MutableStakeholder createStakeholder(
            Describable description,
            String organisation,
            String email,
            URL url) {
        MutableStakeholder stakeholder = new DefaultMutableStakeholder();
        stakeholder.setDescription(description);
        stakeholder.setOrganisation(organisation);
        stakeholder.setEmail(email);
        stakeholder.setURL(url);
        return stakeholder;
    }

    public static synchronized MutableAlternative createAlternative(Describable description) {
        MutableAlternative alternative = new DefaultMutableAlternative();
        alternative.setDescription(description);
        return alternative;
    }

    public static synchronized MutableBaseCriteria createBaseCriteria(
            Describable description,
            double xmin,
            double xmax,
            String units,
            String quantity,
            ScoreGraph scoreGraph) {
        MutableBaseCriteria criteria = new DefaultMutableBaseCriteria();
        criteria.setDescription(description);
        // xmin and xmax are stored as given; nothing here checks that xmin is below xmax.
        criteria.setXmin(xmin);
        criteria.setXmax(xmax);
        criteria.setUnits(units);
        criteria.setQuantity(quantity);
        criteria.setScoreGraph(scoreGraph);
        return criteria;
    }

    public static synchronized MutableCompositeCriteria createCompositeCriteria(Describable description) {
        MutableCompositeCriteria comp = new DefaultMutableCompositeCriteria();
        comp.setDescription(description);
        return comp;
    }

    public static synchronized MutableCell createCell(double initValue) {
        MutableCell cell = new DefaultMutableCell();
        cell.setValue(initValue);
        return cell;
    }

    // ==== COPY METHODS ====
    public static synchronized MutableAlternative copy(Alternative alternative) {
        // An Alternative is passed where a Describable is expected, so the source supplies the
        // copy's description and nothing else is read from it.
        return createAlternative(alternative);
    }

    public static synchronized MutableBaseCriteria copy(BaseCriteria baseCriteria) {
        // Every value createBaseCriteria accepts is read from the source, so the copy goes through
        // the same setters as a new criteria; the score graph passed is the object the source
        // returns.
        return createBaseCriteria(
                baseCriteria,
                baseCriteria.getXmin(),
                baseCriteria.getXmax(),
                baseCriteria.getUnits(),
                baseCriteria.getQuantity(),
                baseCriteria.getScoreGraph());
    }

    public static synchronized MutableCompositeCriteria copy(CompositeCriteria compCri) {
        // Only the description is taken from the source, since createCompositeCriteria sets
        // nothing else.
        return createCompositeCriteria(compCri);
    }

    // ---- RESULT CREATION METHODS ----
    public static synchronized ResultNode.Result createResult(double min, double max) {
        DefaultResult result = new DefaultResult();
        // min and max are stored as given, with no ordering check.
        result.setMin(min);
        result.setMax(max);
        return result;
    }

    public static synchronized ResultNode.ResultEntry createResultEntry(
            Alternative alternative, ResultNode.Result result) {
        DefaultResultEntry entry = new DefaultResultEntry();
        entry.setAlternative(alternative);
        entry.setResult(result);
        return entry;
    }

    public static synchronized ResultNode createResultNode(
            Criteria criteria, ResultNode.ResultEntry[] entries) {
        DefaultResultNode node = new DefaultResultNode();
        node.setCriteria(criteria);
        // The entries array is handed to setResults as is; each entry pairs an alternative with
        // its result range.
        node.setResults(entries);
        return node;
    }

}
