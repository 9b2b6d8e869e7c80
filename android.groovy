// android.groovy - run by gmavenplus:execute in generate-sources (bound: project, session, log).
// 1. Resolves ${android.deps} / ${android.testDeps} the way Gradle does: Gradle module metadata (.module) where
//    published (KMP roots redirect to their -android / -jvm module, dependency constraints are honoured), else the POM;
//    highest version wins, also against what Maven itself resolved.
// 2. Unpacks every AAR (also those Maven resolved, e.g. androidx.test:monitor) to target/aar/ and puts its
//    classes.jar (+ libs/*.jar) on the project's compile/test class path as plain jar artifacts.
// 3. aapt (v1): R.java for the app package and every library package with resources; target/resources.ap_.
// 4. Writes com/android/tools/test_config.properties (read by Robolectric) into target/test-classes.
import groovy.json.JsonSlurper
import groovy.xml.XmlSlurper
import org.apache.maven.artifact.handler.ArtifactHandler
import org.apache.maven.artifact.versioning.ComparableVersion
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.ArtifactRequest

def repoSystem = session.container.lookup(RepositorySystem)
def rs = session.repositorySession
def repos = project.remoteProjectRepositories
def target = new File(project.build.directory)
def props = new Properties(); props.putAll(project.properties); props.putAll(session.userProperties)

def fetch = { String g, String a, String v, String ext ->
    try { repoSystem.resolveArtifact(rs, new ArtifactRequest(new DefaultArtifact(g, a, '', ext, v), repos, null)).artifact.file }
    catch (Exception ignored) { null }
}
def cmp = { String x, String y -> new ComparableVersion(x) <=> new ComparableVersion(y) }
def lower = { String v -> v && v[0] in ['[', '('] ? v.substring(1).split(/[,\])]/)[0].trim() : v }   // '[1.7.8]' -> 1.7.8
def verOf = { d -> lower(d.version?.strictly ?: d.version?.requires ?: d.version?.prefers) }

// ---- 1. resolution -------------------------------------------------------------------------------
def nodes = [:]
def describe = { String g, String a, String v ->
    nodes.computeIfAbsent("$g:$a:$v".toString()) {
        def n = [deps: [], constraints: [], redirect: null, ext: null]
        def pom = fetch(g, a, v, 'pom')
        if (pom == null) {   // Central lacks some KMP root modules (e.g. compose runtime-saveable:1.7.8): try the platform module
            def alt = ['-android', '-jvm'].collect { a + it }.find { fetch(g, it, v, 'pom') }
            if (alt == null || a ==~ /.*-(android|jvm)/) throw new IllegalStateException("cannot resolve $g:$a:$v")
            n.redirect = [g, alt, v]
            return n
        }
        def module = pom.text.contains('published-with-gradle-metadata') ? fetch(g, a, v, 'module') : null
        if (module) {
            def rank = { at -> (at['org.jetbrains.kotlin.platform.type'] == 'androidJvm' ? 0 : 2) + (at['org.gradle.jvm.environment'] == 'android' ? 0 : 1) }
            def variant = new JsonSlurper().parse(module).variants.findAll { var ->
                def at = var.attributes ?: [:]
                at['org.gradle.usage'] == 'java-runtime' && (at['org.gradle.category'] ?: 'library') == 'library' &&
                        (at['org.jetbrains.kotlin.platform.type'] ?: 'jvm') in ['androidJvm', 'jvm'] &&
                        at['com.android.build.api.attributes.BuildTypeAttr'] in [null, 'release'] &&
                        at['org.gradle.jvm.environment'] in [null, 'android', 'standard-jvm']
            }.min { rank(it.attributes) }
            def at = variant?.getAt('available-at')
            if (variant == null) log.debug("no JVM/Android variant in $g:$a:$v (e.g. kotlin-stdlib-common): skipped")
            else if (at) { n.redirect = [at.group, at.module, at.version] }
            else {
                variant.dependencies.each { d ->
                    if (!(d.attributes?.'org.gradle.category' in ['platform', 'enforced-platform']) && verOf(d)) n.deps << [d.group, d.module, verOf(d)]
                }
                variant.dependencyConstraints.each { d -> if (verOf(d)) n.constraints << [d.group, d.module, verOf(d)] }
                def f = variant.files?.find { it.name.endsWith('.aar') || it.name.endsWith('.jar') }
                n.ext = f ? f.name.tokenize('.').last() : null
            }
        } else {
            def d = repoSystem.readArtifactDescriptor(rs, new ArtifactDescriptorRequest(new DefaultArtifact(g, a, '', 'pom', v), repos, null))
            d.dependencies.findAll { it.scope in ['compile', 'runtime', ''] && !it.optional }.each {
                n.deps << [it.artifact.groupId, it.artifact.artifactId, lower(it.artifact.version)]
            }
            def packaging = new XmlSlurper().parse(pom).packaging.text()
            n.ext = packaging == 'aar' ? 'aar' : packaging == 'pom' ? null : 'jar'
        }
        n
    }
}
def coords = { String s -> (s ?: '').trim().split(/\s+/).findAll().collect { it.split(':') as List } }
// android.pins: g:a:v that win over every other version asked for (a module missing from the registry at the aligned version)
def pins = coords(props['android.pins']).collectEntries { ["${it[0]}:${it[1]}".toString(), it[2]] }
def resolveGraph = { List roots ->
    def chosen = new LinkedHashMap<String, String>(), constraints = [:], missing = [:]
    def queue = new ArrayDeque(roots)
    while (queue) {
        def (g, a, v) = queue.poll()
        def ga = "$g:$a".toString()
        if (constraints[ga] && cmp(constraints[ga], v) > 0) v = constraints[ga]
        if (pins[ga]) v = pins[ga]   // a pinned module keeps its version, whatever else asks for
        if (chosen[ga] && cmp(chosen[ga], v) >= 0) continue
        chosen[ga] = v
        def n
        try { n = describe(g, a, v) } catch (IllegalStateException e) { missing[ga] = v; continue }
        if (n.redirect) { queue << n.redirect; continue }
        n.constraints.each { c ->
            def cga = "${c[0]}:${c[1]}".toString()
            if (!constraints[cga] || cmp(c[2], constraints[cga]) > 0) {
                constraints[cga] = c[2]
                if (chosen[cga] && cmp(c[2], chosen[cga]) > 0) queue << c
            }
        }
        queue.addAll(n.deps)
    }
    def bad = missing.findAll { ga, v -> chosen[ga] == v }
    if (bad) throw new IllegalStateException("not in the repository: ${bad.collect { ga, v -> "$ga:$v" }.join(', ')}; " +
            "list a version that is there in android.deps (the highest version wins)")
    chosen
}
def mainRoots = coords(props['android.deps']), testRoots = coords(props['android.testDeps'])
def mainGraph = resolveGraph(mainRoots)
def fullGraph = resolveGraph(mainRoots + testRoots)

// ---- 2. class path ---------------------------------------------------------------------------------
def jarHandler = session.container.lookup(ArtifactHandler, 'jar')
def unzip = { File zip, File dest ->
    new java.util.zip.ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            def f = new File(dest, e.name)
            if (e.directory) f.mkdirs() else { f.parentFile.mkdirs(); f.withOutputStream { it << zf.getInputStream(e) } }
        }
    }
}
def newArts = [], libs = []   // libs: [pkg, resDir], dependents before dependencies
def addJar = { String g, String a, String v, String scope, File f, String classifier ->
    def art = new org.apache.maven.artifact.DefaultArtifact(g, a, v, scope, 'jar', classifier, jarHandler)
    art.file = f
    newArts << art
}
def addAar = { String g, String a, String v, String scope, File aar ->
    def dir = new File(target, "aar/$g-$a-$v")
    if (!new File(dir, 'AndroidManifest.xml').exists()) {
        unzip(aar, dir)
        // aapt v1 lacks what aapt2 accepts in library resources: the <id name="x"/> shorthand, <macro> (its
        // references get the macro's value), a format on a framework attr inside a styleable, a dimen in percent,
        // and @id/x before x is made
        def res = new File(dir, 'res')
        if (res.exists()) {
            def macros = [:]
            res.eachFileMatch(~/values.*/) { vd -> vd.eachFileMatch(~/.*\.xml/) { f ->
                (f.text =~ /<macro name="([^"]+)">([^<]*)<\/macro>/).each { m -> macros[m[1]] = m[2].trim() }
            } }
            res.eachFileRecurse(groovy.io.FileType.FILES) { f ->
                if (!f.name.endsWith('.xml')) return
                def s = f.text, o = s
                if (f.parentFile.name.startsWith('values')) {
                    s = s.replaceAll(/<id(\s)/, '<item type="id"$1').replace('</id>', '</item>')
                    s = s.replaceAll(/<macro name="[^"]+">[^<]*<\/macro>/, '')
                    s = s.replaceAll(/<attr format="[^"]*" name="android:/, '<attr name="android:')
                    s = s.replaceAll(/<dimen name="([^"]+)">([\d.]+%)<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
                } else s = s.replace('"@id/', '"@+id/')
                s = s.replaceAll(/@macro\/([\w.]+)/) { all, n -> macros[n] ?: all }
                if (s != o) f.text = s
            }
        }
    }
    if (new File(dir, 'classes.jar').exists()) addJar(g, a, v, scope, new File(dir, 'classes.jar'), null)
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { addJar(g, a, v, scope, it, 'libs-' + (it.name - '.jar')) }
    def pkg = new XmlSlurper().parse(new File(dir, 'AndroidManifest.xml')).@package.text()
    def rtxt = new File(dir, 'R.txt')
    if (pkg && (new File(dir, 'res').exists() || (rtxt.exists() && rtxt.length() > 0))) libs << [pkg, new File(dir, 'res')]
}
def kept = new LinkedHashSet(project.artifacts)
def byGa = kept.collectEntries { ["$it.groupId:$it.artifactId".toString(), it] }
fullGraph.each { ga, v ->
    def (g, a) = ga.split(':')
    def n = describe(g, a, v)
    if (n.redirect || !n.ext) return
    def m = byGa[ga]
    def scope = mainGraph.containsKey(ga) ? 'compile' : 'test'
    if (m) {   // Maven resolved it too (e.g. for Robolectric): keep Maven's copy if not older, widened to compile if needed
        if (cmp(m.version, v) >= 0) { if (scope == 'compile' && m.scope == 'test') m.scope = 'compile'; return }
        kept.remove(m)
    }
    def f = fetch(g, a, v, n.ext)
    if (f == null) throw new IllegalStateException("cannot download $ga:$v@$n.ext")
    if (n.ext == 'aar') addAar(g, a, v, scope, f) else addJar(g, a, v, scope, f, null)
}
kept.findAll { it.type == 'aar' }.each { kept.remove(it); addAar(it.groupId, it.artifactId, it.version, it.scope, it.file) }
project.setResolvedArtifacts(new LinkedHashSet(kept + newArts))
new File(target, 'android-classpath.txt').text = (kept + newArts).collect { "$it.scope\t$it.groupId:$it.artifactId:$it.version\t$it.file" }.sort().join('\n') + '\n'
log.info("android.groovy: ${newArts.size()} jars from AARs/android deps put on the class path, ${libs.size()} resource libraries")

// ---- 2b. staging: src/main/java minus the files listed in ${android.staging}, plus stubs/ ------------------
def base = project.basedir
def srcMain = new File(base, 'src/main/java')
def stagingFile = props['android.staging'] ? (new File(props['android.staging']).absolute ? new File(props['android.staging']) : new File(base, props['android.staging'])) : null
if (stagingFile?.exists()) {
    def out = stagingFile.readLines()*.trim().findAll { it && !it.startsWith('#') } as Set
    def mirror = new File(target, 'staged-src')
    mirror.deleteDir()
    srcMain.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        def rel = srcMain.toPath().relativize(f.toPath()).toString()
        if (rel in out || !(rel.endsWith('.kt') || rel.endsWith('.java'))) return
        def link = new File(mirror, rel)
        link.parentFile.mkdirs()
        java.nio.file.Files.createSymbolicLink(link.toPath(), f.toPath())
    }
    project.compileSourceRoots.remove(srcMain.path)
    project.addCompileSourceRoot(mirror.path)
    log.info("android.groovy: ${out.size()} files of src/main/java left out (${stagingFile.name})")
}
if (new File(base, 'stubs').exists()) project.addCompileSourceRoot(new File(base, 'stubs').path)

// ---- 3. aapt -----------------------------------------------------------------------------------------
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def appPkg = new XmlSlurper().parse(manifest).@package.text()
def (fg, fa, fv) = props['android.aaptFramework'].split(':')
def framework = fetch(fg, fa, fv, 'jar')
def gen = new File(target, 'generated-sources/aapt'); gen.mkdirs()
def apk = new File(target, 'resources.ap_')
def cmd = [props['android.aapt'] ?: 'aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-I', framework, '-J', gen, '-F', apk]
if (new File(base, 'src/main/res').exists()) cmd += ['-S', new File(base, 'src/main/res')]
libs.each { if (it[1].exists()) cmd += ['-S', it[1]] }
if (new File(base, 'src/main/assets').exists()) cmd += ['-A', new File(base, 'src/main/assets')]
def extra = (libs.collect { it[0] } + (props['android.extraPackages'] ?: '').split(/\s+/).findAll() - appPkg).unique()
if (extra) cmd += ['--extra-packages', extra.join(':')]
new File(target, 'aapt-command.txt').text = cmd.join(' ')
def p = cmd*.toString().execute()
def out = new StringBuilder()
p.waitForProcessOutput(out, out)
if (p.exitValue() != 0) throw new IllegalStateException("aapt failed:\n$out")
project.addCompileSourceRoot(gen.path)

// ---- 3b. ViewBinding classes (what AGP's `viewBinding true` generates), if ${android.viewBinding} is true ------
if (props['android.viewBinding'] == 'true') {
    def camel = { String s, boolean upper -> def c = s.split(/_+/).findAll().collect { it[0].toUpperCase() + it.substring(1) }.join(''); upper ? c : c[0].toLowerCase() + c.substring(1) }
    def typeOf = { node -> def t = node.name()
        t == 'view' ? node.attributes()['class'] : t.contains('.') ? t : t in ['View', 'ViewStub', 'SurfaceView', 'TextureView'] ? "android.view.$t" :
                t == 'WebView' ? 'android.webkit.WebView' : "android.widget.$t" }
    def layouts = new TreeMap()
    new File(base, 'src/main/res').eachDirMatch(~/layout(-.*)?/) { dir -> dir.eachFileMatch(~/.*\.xml/) { f ->
        def root = new XmlSlurper(false, false).parse(f)
        if (root.attributes()['tools:viewBindingIgnore'] == 'true') return
        def L = layouts.computeIfAbsent(f.name - '.xml') { [root: '', fields: new LinkedHashMap(), configs: 0] }
        L.configs++
        def rootType = root.name() == 'merge' ? null : typeOf(root)
        L.root = L.root == '' || L.root == rootType ? rootType : 'android.view.View'
        L.rootId = root.attributes()['android:id']?.with { it.substring(it.indexOf('/') + 1) }
        root.depthFirst().each { node ->
            def id = node.attributes()['android:id']
            if (!(id ==~ /@\+?id\/.*/) || node.name() in ['fragment', 'requestFocus', 'tag']) return
            id = id.substring(id.indexOf('/') + 1)
            def inc = node.name() == 'include'
            def type = inc ? "${appPkg}.databinding.${camel(node.attributes()['layout'].split('/')[1], true)}Binding" : typeOf(node)
            def old = L.fields[id]
            L.fields[id] = [type: old == null || old.type == type ? type : 'android.view.View', count: (old?.count ?: 0) + 1, include: inc]
        }
    } }
    layouts.each { name, L ->
        def cls = camel(name, true) + 'Binding', rootT = L.root ?: 'android.view.View', R = "${appPkg}.R"
        def f = L.fields.collect { id, fl -> [id: id, v: camel(id, false)] + fl }
        def sb = new StringBuilder("package ${appPkg}.databinding;\n\n/** Generated by android.groovy from ${name}.xml */\n")
        sb << "public final class $cls implements androidx.viewbinding.ViewBinding {\n  private final $rootT rootView;\n"
        f.each { sb << "  public final ${it.type} ${it.v};\n" }
        sb << "  private $cls($rootT rootView${f.collect { ", ${it.type} ${it.v}" }.join('')}) {\n    this.rootView = rootView;\n"
        f.each { sb << "    this.${it.v} = ${it.v};\n" }
        sb << "  }\n  @Override public $rootT getRoot() { return rootView; }\n"
        if (L.root) sb << """  public static $cls inflate(android.view.LayoutInflater inflater) { return inflate(inflater, null, false); }
  public static $cls inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
    android.view.View root = inflater.inflate(${R}.layout.$name, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }\n"""
        else sb << """  public static $cls inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent) {
    if (parent == null) throw new NullPointerException("parent");
    inflater.inflate(${R}.layout.$name, parent);
    return bind(parent);
  }\n"""
        sb << "  public static $cls bind(android.view.View rootView) {\n"
        f.each {
            if (it.id == L.rootId) sb << "    ${it.type} ${it.v} = (${it.type}) rootView;\n"
            else if (it.include) sb << "    android.view.View ${it.v}View = rootView.findViewById(${R}.id.${it.id});\n    ${it.type} ${it.v} = ${it.v}View == null ? null : ${it.type}.bind(${it.v}View);\n"
            else sb << "    ${it.type} ${it.v} = rootView.findViewById(${R}.id.${it.id});\n"
            if (it.count == L.configs) sb << "    if (${it.v} == null) throw new NullPointerException(\"Missing required view with ID: \" + rootView.getResources().getResourceName(${R}.id.${it.id}));\n"
        }
        sb << "    return new $cls(($rootT) rootView${f.collect { ", ${it.v}" }.join('')});\n  }\n}\n"
        def javaFile = new File(gen, "${appPkg.replace('.', '/')}/databinding/${cls}.java")
        javaFile.parentFile.mkdirs()
        javaFile.text = sb.toString()
    }
}

// ---- 4. Robolectric ------------------------------------------------------------------------------------
def tc = new File(target, 'test-classes/com/android/tools/test_config.properties')
tc.parentFile.mkdirs()
tc.text = "android_merged_manifest=$manifest.absolutePath\nandroid_resource_apk=$apk.absolutePath\nandroid_custom_package=$appPkg\n"
